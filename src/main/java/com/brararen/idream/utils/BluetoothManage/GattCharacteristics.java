/*
 * Resolves the characteristics of a connected GATT server into public static fields that any code
 * can read, and switches on local notifications for a fixed subset. bindCharacteristics fetches
 * eight services by fixed UUID and fills each service's field group from fixed characteristic
 * UUIDs. enableNotifications then reads seven of those fields, so it must run after a bind on the
 * same connection. Services appear on a BluetoothGatt only once service discovery has completed,
 * so binding earlier resolves nothing. All fields are shared process-wide and are overwritten, not
 * cleared, by each bind.
 */
package com.brararen.idream.utils.BluetoothManage;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * <p>gatt各个service的特征</p>
 */
public class GattCharacteristics {

    /**
     * Filled by the first try block of bindCharacteristics; none of these four gets notifications
     * enabled.
     */
    public static BluetoothGattCharacteristic service1Characteristic1;
    public static BluetoothGattCharacteristic service1Characteristic2;
    public static BluetoothGattCharacteristic service1Characteristic3;
    public static BluetoothGattCharacteristic service1Characteristic4;

    /**
     * Filled by the second block. Characteristics 8 and 3 of this group are the first two calls in
     * enableNotifications, so if setting either throws, every later call in that list is skipped.
     */
    public static BluetoothGattCharacteristic service2Characteristic1;
    public static BluetoothGattCharacteristic service2Characteristic2;
    public static BluetoothGattCharacteristic service2Characteristic3;
    public static BluetoothGattCharacteristic service2Characteristic4;
    public static BluetoothGattCharacteristic service2Characteristic5;
    public static BluetoothGattCharacteristic service2Characteristic6;
    public static BluetoothGattCharacteristic service2Characteristic7;
    public static BluetoothGattCharacteristic service2Characteristic8;

    /**
     * Filled by the third block, eleven fields; none is enabled for notifications.
     */
    public static BluetoothGattCharacteristic service3Characteristic1;
    public static BluetoothGattCharacteristic service3Characteristic2;
    public static BluetoothGattCharacteristic service3Characteristic3;
    public static BluetoothGattCharacteristic service3Characteristic4;
    public static BluetoothGattCharacteristic service3Characteristic5;
    public static BluetoothGattCharacteristic service3Characteristic6;
    public static BluetoothGattCharacteristic service3Characteristic7;
    public static BluetoothGattCharacteristic service3Characteristic8;
    public static BluetoothGattCharacteristic service3Characteristic9;
    public static BluetoothGattCharacteristic service3Characteristic10;
    public static BluetoothGattCharacteristic service3Characteristic11;

    /**
     * Filled by the fourth block, thirteen fields. Only characteristic 11 gets notifications, and
     * it is the last call in enableNotifications, so any earlier exception there leaves it off.
     */
    public static BluetoothGattCharacteristic service4Characteristic1;
    public static BluetoothGattCharacteristic service4Characteristic2;
    public static BluetoothGattCharacteristic service4Characteristic3;
    public static BluetoothGattCharacteristic service4Characteristic4;
    public static BluetoothGattCharacteristic service4Characteristic5;
    public static BluetoothGattCharacteristic service4Characteristic6;
    public static BluetoothGattCharacteristic service4Characteristic7;
    public static BluetoothGattCharacteristic service4Characteristic8;
    public static BluetoothGattCharacteristic service4Characteristic9;
    public static BluetoothGattCharacteristic service4Characteristic10;
    public static BluetoothGattCharacteristic service4Characteristic11;
    public static BluetoothGattCharacteristic service4Characteristic12;
    public static BluetoothGattCharacteristic service4Characteristic13;

    /**
     * Filled by the fifth block, fourteen fields; characteristic 14 is the fourth notification
     * enabled.
     */
    public static BluetoothGattCharacteristic service5Characteristic1;
    public static BluetoothGattCharacteristic service5Characteristic2;
    public static BluetoothGattCharacteristic service5Characteristic3;
    public static BluetoothGattCharacteristic service5Characteristic4;
    public static BluetoothGattCharacteristic service5Characteristic5;
    public static BluetoothGattCharacteristic service5Characteristic6;
    public static BluetoothGattCharacteristic service5Characteristic7;
    public static BluetoothGattCharacteristic service5Characteristic8;
    public static BluetoothGattCharacteristic service5Characteristic9;
    public static BluetoothGattCharacteristic service5Characteristic10;
    public static BluetoothGattCharacteristic service5Characteristic11;
    public static BluetoothGattCharacteristic service5Characteristic12;
    public static BluetoothGattCharacteristic service5Characteristic13;
    public static BluetoothGattCharacteristic service5Characteristic14;
    /**
     * Filled by the sixth block, five fields; none is enabled for notifications.
     */
    public static BluetoothGattCharacteristic service6Characteristic1;
    public static BluetoothGattCharacteristic service6Characteristic2;
    public static BluetoothGattCharacteristic service6Characteristic3;
    public static BluetoothGattCharacteristic service6Characteristic4;
    public static BluetoothGattCharacteristic service6Characteristic5;
    /**
     * Filled by the seventh block; characteristics 1, 2 and 4 get notifications enabled, 3 does
     * not.
     */
    public static BluetoothGattCharacteristic service7Characteristic1;
    public static BluetoothGattCharacteristic service7Characteristic2;
    public static BluetoothGattCharacteristic service7Characteristic3;
    public static BluetoothGattCharacteristic service7Characteristic4;
    /**
     * Filled by the eighth and last block; none is enabled for notifications.
     */
    public static BluetoothGattCharacteristic service8Characteristic1;
    public static BluetoothGattCharacteristic service8Characteristic2;
    public static BluetoothGattCharacteristic service8Characteristic3;
    public static BluetoothGattCharacteristic service8Characteristic4;


    /**
     * TargetApi(18) only tells lint that these GATT calls need API 18; it adds no runtime check,
     * so callers on older versions must not reach this. Each service has its own try block, so a
     * missing service skips only its own group and the later services are still looked up.
     */
    @TargetApi(18)
    public static void bindCharacteristics(BluetoothGatt bleGatt) {

        // If bleGatt itself is null, getService throws in this and every later block, each catch
        // prints it, and the method returns with no field changed.
        try {
            // getService returns null when the server offers no service with this UUID. The next
            // line then throws NullPointerException, the catch prints it, and all four fields keep
            // whatever an earlier bind stored instead of becoming null.
            BluetoothGattService service1Service = bleGatt.getService(UUID.fromString("e54d2996-bc1d-4b5f-8d92-b0139be984db"));
            // A present service lacking one UUID gives null from getCharacteristic without
            // throwing, so that field becomes null and the following lookups continue.
            service1Characteristic1 = service1Service.getCharacteristic(UUID.fromString("11403ba4-ee78-4801-b99c-8971d02d53c7"));
            service1Characteristic2 = service1Service.getCharacteristic(UUID.fromString("5a3f4892-c5d5-4a66-9631-e8f291a73d25"));
            service1Characteristic3 = service1Service.getCharacteristic(UUID.fromString("b2b6f612-16dc-40c3-a0fd-288b8579c73c"));
            service1Characteristic4 = service1Service.getCharacteristic(UUID.fromString("e48b10c7-be98-4360-9cd0-d3d7644c5aaf"));
        } catch (NullPointerException e) {
            // Only NullPointerException is caught; any other runtime exception from these lookups
            // leaves the method and skips the remaining services.
            e.printStackTrace();
        }

        try {
            BluetoothGattService service2Service = bleGatt.getService(UUID.fromString("02e2dda9-bd2c-4149-9376-a3617e622703"));
            service2Characteristic1 = service2Service.getCharacteristic(UUID.fromString("65801787-b8cb-4a3e-89e9-82c2f40b428b"));
            service2Characteristic2 = service2Service.getCharacteristic(UUID.fromString("bbaad93b-858d-4d34-8ab7-0f245348e78a"));
            service2Characteristic3 = service2Service.getCharacteristic(UUID.fromString("118b3e82-e133-4a69-92f3-3e14b327b7a2"));
            service2Characteristic4 = service2Service.getCharacteristic(UUID.fromString("b6772d68-0906-4388-bcfd-67667b44f006"));
            service2Characteristic5 = service2Service.getCharacteristic(UUID.fromString("660873ba-a5c5-463f-a6d8-bd16b419b877"));
            service2Characteristic6 = service2Service.getCharacteristic(UUID.fromString("9a3f753d-0011-4e86-bacb-cc8230a89ecd"));
            service2Characteristic7 = service2Service.getCharacteristic(UUID.fromString("96cbc273-894c-4e6a-9bd8-7586ee31c82f"));
            service2Characteristic8 = service2Service.getCharacteristic(UUID.fromString("e7125f0a-c7b8-4ea8-9094-5e17f2886b05"));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // A null service fails at the first getCharacteristic, before any field of the group is
        // assigned, so the group keeps its old values as a whole.
        try {
            BluetoothGattService service3Service = bleGatt.getService(UUID.fromString("b366cb54-b641-405b-90fb-97bc27fd894c"));
            service3Characteristic1 = service3Service.getCharacteristic(UUID.fromString("6d723a7c-e4d3-4a5a-b85c-c314b6ae84da"));
            service3Characteristic2 = service3Service.getCharacteristic(UUID.fromString("ea9f5603-249b-4bd2-9be3-9939297b9c53"));
            service3Characteristic3 = service3Service.getCharacteristic(UUID.fromString("6eeaac7f-bc99-4682-b098-84d8b1dd5a5a"));
            service3Characteristic4 = service3Service.getCharacteristic(UUID.fromString("61af65d8-681b-4fe5-9d14-03bbf8a2ac03"));
            service3Characteristic5 = service3Service.getCharacteristic(UUID.fromString("75559802-eab5-42e5-9ef2-ea8e572cd9a5"));
            service3Characteristic6 = service3Service.getCharacteristic(UUID.fromString("2b736402-7d1a-4c63-942a-98972f01272c"));
            service3Characteristic7 = service3Service.getCharacteristic(UUID.fromString("c064158f-40b7-4f2d-8a57-c0e56ffc7e08"));
            service3Characteristic8 = service3Service.getCharacteristic(UUID.fromString("f4560dfd-0604-4b9a-ae0e-9d0cdfe1d5b5"));
            service3Characteristic9 = service3Service.getCharacteristic(UUID.fromString("aa55aebb-4db9-4624-88d0-18ed0b4d5319"));
            service3Characteristic10 = service3Service.getCharacteristic(UUID.fromString("7441a9d7-4d70-42d0-bc83-2affa3854103"));
            service3Characteristic11 = service3Service.getCharacteristic(UUID.fromString("e73f3c18-08d4-4d7e-ae0b-15d0b3beb021"));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        try {
            BluetoothGattService service4Service = bleGatt.getService(UUID.fromString("59a696de-0bc4-454c-baa4-e9482729991b"));
            service4Characteristic1 = service4Service.getCharacteristic(UUID.fromString("ad29ce5c-7018-40b2-9141-f6e25aed99ea"));
            service4Characteristic2 = service4Service.getCharacteristic(UUID.fromString("30d22c8f-ada0-4af2-b898-62ff842c8815"));
            service4Characteristic3 = service4Service.getCharacteristic(UUID.fromString("05257aae-6696-4e41-b452-5cba47002ba6"));
            service4Characteristic4 = service4Service.getCharacteristic(UUID.fromString("e81bc7b2-293a-4677-9200-620b823fa5e5"));
            service4Characteristic5 = service4Service.getCharacteristic(UUID.fromString("2a1699fb-a63e-4367-bc22-74d35ba3523a"));
            service4Characteristic6 = service4Service.getCharacteristic(UUID.fromString("39d91ede-55ad-4cd0-ab45-ea6e61245f7a"));
            service4Characteristic7 = service4Service.getCharacteristic(UUID.fromString("85aa5aad-363f-412a-a0e3-8db1d7cab2d9"));
            service4Characteristic8 = service4Service.getCharacteristic(UUID.fromString("0a70fa03-2407-4e5c-9fe9-b03c4c432ff5"));
            service4Characteristic9 = service4Service.getCharacteristic(UUID.fromString("ecbcf828-86aa-4e64-8bda-95e2d4f93a10"));
            service4Characteristic10 = service4Service.getCharacteristic(UUID.fromString("c6416424-5348-4ed3-8fa7-91f2a841eef8"));
            service4Characteristic11 = service4Service.getCharacteristic(UUID.fromString("ce735127-8279-49e8-a2cb-4b1cb50b05fb"));
            service4Characteristic12 = service4Service.getCharacteristic(UUID.fromString("bdd616d6-18e2-4d8f-ae02-e4230379516c"));
            service4Characteristic13 = service4Service.getCharacteristic(UUID.fromString("de46e90c-e9fc-4d22-9c78-62ffb1da4f6a"));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Fifth and largest group, fourteen lookups; the fourteenth is one of the notified
        // characteristics.
        try {
            BluetoothGattService service5Service = bleGatt.getService(UUID.fromString("a23e452b-8179-4230-be7f-74f898bae239"));
            service5Characteristic1 = service5Service.getCharacteristic(UUID.fromString("b614cd8f-8b64-45b1-a053-3a9d02bfd685"));
            service5Characteristic2 = service5Service.getCharacteristic(UUID.fromString("e999afed-2a1b-41a3-8358-1562d4696010"));
            service5Characteristic3 = service5Service.getCharacteristic(UUID.fromString("4f5d033a-7101-4724-897c-035d4cb9c585"));
            service5Characteristic4 = service5Service.getCharacteristic(UUID.fromString("ceee6cbb-10d2-4d51-b5be-04f555ee0537"));
            service5Characteristic5 = service5Service.getCharacteristic(UUID.fromString("f119c77f-906c-456c-888c-ec1d34b3fd4a"));
            service5Characteristic6 = service5Service.getCharacteristic(UUID.fromString("ca0a0145-c67e-4caa-97c4-176203fd8b41"));
            service5Characteristic7 = service5Service.getCharacteristic(UUID.fromString("2be9e747-6f6a-4fd6-af00-304694b44bf6"));
            service5Characteristic8 = service5Service.getCharacteristic(UUID.fromString("b0b18819-4513-4f8b-b91e-ed020a3c5054"));
            service5Characteristic9 = service5Service.getCharacteristic(UUID.fromString("abba675d-0eae-437e-ae4d-d0eee9b83aec"));
            service5Characteristic10 = service5Service.getCharacteristic(UUID.fromString("9ba17be6-a172-11e6-80f5-76304dec7eb7"));
            service5Characteristic11 = service5Service.getCharacteristic(UUID.fromString("c4a7966c-a17a-11e6-80f5-76304dec7eb7"));
            service5Characteristic12 = service5Service.getCharacteristic(UUID.fromString("816e86bd-e122-4e37-b9a7-741df9b79a10"));
            service5Characteristic13 = service5Service.getCharacteristic(UUID.fromString("3946b849-6974-469b-88a5-01653b8deb14"));
            service5Characteristic14 = service5Service.getCharacteristic(UUID.fromString("b0a09dec-a628-4340-945f-0adb84fd9376"));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        try {
            BluetoothGattService service6Service = bleGatt.getService(UUID.fromString("e879d0b5-1be6-4908-96c4-a4e4afcad64d"));
            service6Characteristic1 = service6Service.getCharacteristic(UUID.fromString("db77f55c-4500-4ab6-ba9a-7f15e8c0b435"));
            service6Characteristic2 = service6Service.getCharacteristic(UUID.fromString("1efdee54-1515-4948-a5a3-571cb5f580bd"));
            service6Characteristic3 = service6Service.getCharacteristic(UUID.fromString("3415a61a-b3f5-418d-bc7b-c8282af53087"));
            service6Characteristic4 = service6Service.getCharacteristic(UUID.fromString("551ca626-cc1a-4c90-991a-2a8d2f5ed583"));
            service6Characteristic5 = service6Service.getCharacteristic(UUID.fromString("30ac0f0c-e4e2-4093-bdc1-97bd83323a49"));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Three of this service's four characteristics are notified. If the service is absent on a
        // first bind, those fields stay null and the enable calls for them receive nulls.
        try {
            BluetoothGattService service7Service = bleGatt.getService(UUID.fromString("ad17ef6e-e501-4a2f-a9f3-dcf974530e64"));
            service7Characteristic1 = service7Service.getCharacteristic(UUID.fromString("c6355157-6dd5-40e7-9559-f371d880dd8e"));
            service7Characteristic2 = service7Service.getCharacteristic(UUID.fromString("19afa18c-b2e7-4644-81c4-09744ccceca2"));
            service7Characteristic3 = service7Service.getCharacteristic(UUID.fromString("1df36986-439d-49e6-a616-d2cc11d16ff0"));
            service7Characteristic4 = service7Service.getCharacteristic(UUID.fromString("bc5704ee-7533-42cb-b174-63b9823b2305"));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // After this last block the method returns without checking which groups were filled, so a
        // missing service shows only as a printed stack trace.
        try {
            BluetoothGattService service8Service = bleGatt.getService(UUID.fromString("eebddf5a-3e12-4f03-ad2d-3bf88a96b8b9"));
            service8Characteristic1 = service8Service.getCharacteristic(UUID.fromString("ef9b42d0-4250-49ff-a19a-467b22ec84bd"));
            service8Characteristic2 = service8Service.getCharacteristic(UUID.fromString("8384570b-3ef4-44ca-b5cf-133f10663c10"));
            service8Characteristic3 = service8Service.getCharacteristic(UUID.fromString("7dcd29c3-8887-408f-b6f5-9cc5f0805683"));
            service8Characteristic4 = service8Service.getCharacteristic(UUID.fromString("b340841b-8d91-43ee-b7d5-3b497a8f8369"));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must follow bindCharacteristics on the same connection, since it only reads the static
     * fields. Each setCharacteristicNotification call sets the Android-side flag that lets change
     * notifications for that characteristic reach the app; no descriptor is written to the remote
     * device here.
     */
    @TargetApi(18)
    public static void enableNotifications(BluetoothGatt bleGatt) {
        // One try covers all seven calls, unlike the per-service blocks in bindCharacteristics. A
        // NullPointerException from any call skips every call after it, so the order of this list
        // decides which ones survive a missing characteristic.
        try {
            // 开启各特征的通知
            bleGatt.setCharacteristicNotification(service2Characteristic8, true);

            bleGatt.setCharacteristicNotification(service2Characteristic3, true);

            bleGatt.setCharacteristicNotification(service7Characteristic1, true);

            bleGatt.setCharacteristicNotification(service5Characteristic14, true);

            bleGatt.setCharacteristicNotification(service7Characteristic2, true);

            bleGatt.setCharacteristicNotification(service7Characteristic4, true);

            // Last in the list, so it is enabled only if all six calls above complete without
            // throwing.
            bleGatt.setCharacteristicNotification(service4Characteristic11, true);

        } catch (NullPointerException e) {
            // The exception is only printed; the caller gets no sign of which characteristics
            // stayed off.
            e.printStackTrace();
        }

    }

    /**
     * The S1 pillow's A2DP stop and A2DP discovery characteristics. The device's UUID table for
     * these two is not in the tree, so bindCharacteristics cannot look them up: they stay null and
     * PillowCommandQueue drops a command on them ("characteristic 为空").
     */
    public static BluetoothGattCharacteristic a2dpStopCharacteristic;
    public static BluetoothGattCharacteristic CHARACTERISTIC_SETTING_A2DP_DISCOVERY;
}
