/*
 * Lets a client drive the three-slot mixer either directly or across processes. asInterface
 * returns the service object itself when the binder belongs to this process; otherwise it wraps
 * the binder in Proxy. Proxy writes the interface token and the arguments into a Parcel and sends
 * transaction FIRST_CALL_TRANSACTION plus a fixed index. Stub.onTransact checks the token, reads
 * the arguments back in the same order, calls the matching method, then writes the no-exception
 * marker and any result. Indices 0 to 25 must match on both sides; changing one side alone sends
 * calls to the wrong method.
 */
package com.brararen.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of the natural-sound mixer (service.music.MixMusicPlayService), in the form
 * the aidl tool gives an interface: three slots, each played by music id, paused (with a fade),
 * paused at once, stopped, and asked for its name, saved music id and state; volume per slot
 * (0-based). Written by hand because the build has no aidl step.
 */
public interface IMixMusicPlayService extends IInterface {
    /**
     * The declaration order follows the transaction indices: slot 1 uses 0 to 7, slot 2 uses 8 to
     * 15, slot 3 uses 16 to 23, then getVolume is 24 and setVolume is 25.
     */
    void playMusic1(String musicId) throws RemoteException;
    void reset1() throws RemoteException;
    void pause1() throws RemoteException;
    void pauseImmediately1() throws RemoteException;
    void stop1() throws RemoteException;
    String getName1() throws RemoteException;
    String getSavedMusicId1() throws RemoteException;
    boolean isPlaying1() throws RemoteException;
    void playMusic2(String musicId) throws RemoteException;
    void reset2() throws RemoteException;
    void pause2() throws RemoteException;
    void pauseImmediately2() throws RemoteException;
    void stop2() throws RemoteException;
    String getName2() throws RemoteException;
    String getSavedMusicId2() throws RemoteException;
    boolean isPlaying2() throws RemoteException;
    void playMusic3(String musicId) throws RemoteException;
    void reset3() throws RemoteException;
    void pause3() throws RemoteException;
    void pauseImmediately3() throws RemoteException;
    void stop3() throws RemoteException;
    String getName3() throws RemoteException;
    String getSavedMusicId3() throws RemoteException;
    boolean isPlaying3() throws RemoteException;
    float getVolume(int n) throws RemoteException;
    /**
     * Sent as an int and then a float; onTransact reads them back in that order.
     */
    void setVolume(int n, float v) throws RemoteException;

    abstract class Stub extends Binder implements IMixMusicPlayService {
        private static final String DESCRIPTOR = "com.brararen.player.IMixMusicPlayService";

        /**
         * attachInterface registers this object under DESCRIPTOR, which queryLocalInterface looks
         * up and asInterface relies on to skip the proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the service runs in this process, else a proxy over the binder. */
        public static IMixMusicPlayService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns this process's own object only when it was registered under the same
            // descriptor.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMixMusicPlayService) {
                return (IMixMusicPlayService) local;
            }
            // Any other binder is wrapped, so each method call becomes a transact on it.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder; Proxy returns the remote binder instead.
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks for the descriptor and carries no interface token, so it
            // is answered before enforceInterface.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Throws SecurityException when the parcel's token is not this descriptor, so the
            // parcel never reaches the switch.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                // Each case reads its arguments in the order Proxy wrote them, runs the method,
                // and writes the no-exception marker before any result, because the proxy's
                // readException consumes that marker first.
                case FIRST_CALL_TRANSACTION + 0:
                    playMusic1(data.readString());
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 1:
                    reset1();
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 2:
                    pause1();
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 3:
                    pauseImmediately1();
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 4:
                    stop1();
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 5:
                    String r5 = getName1();
                    reply.writeNoException();
                    reply.writeString(r5);
                    return true;
                case FIRST_CALL_TRANSACTION + 6:
                    String r6 = getSavedMusicId1();
                    reply.writeNoException();
                    reply.writeString(r6);
                    return true;
                case FIRST_CALL_TRANSACTION + 7:
                    boolean r7 = isPlaying1();
                    reply.writeNoException();
                    // A boolean travels as the int 1 or 0; the proxy reads any non-zero value as
                    // true.
                    reply.writeInt(r7 ? 1 : 0);
                    return true;
                case FIRST_CALL_TRANSACTION + 8:
                    playMusic2(data.readString());
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 9:
                    reset2();
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 10:
                    pause2();
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 11:
                    pauseImmediately2();
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 12:
                    stop2();
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 13:
                    String r13 = getName2();
                    reply.writeNoException();
                    reply.writeString(r13);
                    return true;
                case FIRST_CALL_TRANSACTION + 14:
                    String r14 = getSavedMusicId2();
                    reply.writeNoException();
                    reply.writeString(r14);
                    return true;
                case FIRST_CALL_TRANSACTION + 15:
                    boolean r15 = isPlaying2();
                    reply.writeNoException();
                    reply.writeInt(r15 ? 1 : 0);
                    return true;
                case FIRST_CALL_TRANSACTION + 16:
                    playMusic3(data.readString());
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 17:
                    reset3();
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 18:
                    pause3();
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 19:
                    pauseImmediately3();
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 20:
                    stop3();
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 21:
                    String r21 = getName3();
                    reply.writeNoException();
                    reply.writeString(r21);
                    return true;
                case FIRST_CALL_TRANSACTION + 22:
                    String r22 = getSavedMusicId3();
                    reply.writeNoException();
                    reply.writeString(r22);
                    return true;
                case FIRST_CALL_TRANSACTION + 23:
                    boolean r23 = isPlaying3();
                    reply.writeNoException();
                    reply.writeInt(r23 ? 1 : 0);
                    return true;
                case FIRST_CALL_TRANSACTION + 24:
                    // The slot number is the only argument; the float result follows the marker.
                    float r24 = getVolume(data.readInt());
                    reply.writeNoException();
                    reply.writeFloat(r24);
                    return true;
                case FIRST_CALL_TRANSACTION + 25:
                    // Java evaluates arguments left to right, so the int is read before the float,
                    // matching the order the proxy wrote them.
                    setVolume(data.readInt(), data.readFloat());
                    reply.writeNoException();
                    return true;
                default:
                    // Codes outside 0 to 25 go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The client side for a service in another process; it holds only the remote binder and
         * turns each method into an indexed call.
         */
        private static class Proxy implements IMixMusicPlayService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends one call and returns the reply, or throws the exception the service wrote. */
            private Parcel call(int index, Object... args) throws RemoteException {
                // data is recycled in finally on every path. reply is returned on success for the
                // caller to read and recycle, and is recycled here only on failure.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Arguments are typed by their runtime class: Integer and Float are written as
                    // such, and anything else is cast to String, so a null musicId goes out as a
                    // null string.
                    for (Object arg : args) {
                        if (arg instanceof Integer) {
                            data.writeInt((Integer) arg);
                        } else if (arg instanceof Float) {
                            data.writeFloat((Float) arg);
                        } else {
                            data.writeString((String) arg);
                        }
                    }
                    // Flags 0 makes the call synchronous, so reply is filled when transact
                    // returns.
                    remote.transact(FIRST_CALL_TRANSACTION + index, data, reply, 0);
                    // Rethrows an exception the Stub wrote and steps past the marker, so the
                    // caller's next read is the result.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void playMusic1(String musicId) throws RemoteException {
                // Void methods recycle the reply at once, since there is nothing to read.
                call(0, musicId).recycle();
            }

            @Override
            public void reset1() throws RemoteException {
                call(1).recycle();
            }

            @Override
            public void pause1() throws RemoteException {
                call(2).recycle();
            }

            @Override
            public void pauseImmediately1() throws RemoteException {
                call(3).recycle();
            }

            @Override
            public void stop1() throws RemoteException {
                call(4).recycle();
            }

            @Override
            public String getName1() throws RemoteException {
                Parcel reply = call(5);
                // call has already consumed the marker, so this is the string the service-side
                // getName1 returned.
                String result = reply.readString();
                reply.recycle();
                return result;
            }

            @Override
            public String getSavedMusicId1() throws RemoteException {
                Parcel reply = call(6);
                String result = reply.readString();
                reply.recycle();
                return result;
            }

            @Override
            public boolean isPlaying1() throws RemoteException {
                Parcel reply = call(7);
                // Reverses the Stub's 1-or-0 encoding.
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }

            @Override
            public void playMusic2(String musicId) throws RemoteException {
                call(8, musicId).recycle();
            }

            @Override
            public void reset2() throws RemoteException {
                call(9).recycle();
            }

            @Override
            public void pause2() throws RemoteException {
                call(10).recycle();
            }

            @Override
            public void pauseImmediately2() throws RemoteException {
                call(11).recycle();
            }

            @Override
            public void stop2() throws RemoteException {
                call(12).recycle();
            }

            @Override
            public String getName2() throws RemoteException {
                Parcel reply = call(13);
                String result = reply.readString();
                reply.recycle();
                return result;
            }

            @Override
            public String getSavedMusicId2() throws RemoteException {
                Parcel reply = call(14);
                String result = reply.readString();
                reply.recycle();
                return result;
            }

            @Override
            public boolean isPlaying2() throws RemoteException {
                Parcel reply = call(15);
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }

            @Override
            public void playMusic3(String musicId) throws RemoteException {
                // The index is 16 because slot 3's block starts after the eight calls of each
                // earlier slot.
                call(16, musicId).recycle();
            }

            @Override
            public void reset3() throws RemoteException {
                call(17).recycle();
            }

            @Override
            public void pause3() throws RemoteException {
                call(18).recycle();
            }

            @Override
            public void pauseImmediately3() throws RemoteException {
                call(19).recycle();
            }

            @Override
            public void stop3() throws RemoteException {
                call(20).recycle();
            }

            @Override
            public String getName3() throws RemoteException {
                Parcel reply = call(21);
                String result = reply.readString();
                reply.recycle();
                return result;
            }

            @Override
            public String getSavedMusicId3() throws RemoteException {
                Parcel reply = call(22);
                String result = reply.readString();
                reply.recycle();
                return result;
            }

            @Override
            public boolean isPlaying3() throws RemoteException {
                Parcel reply = call(23);
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }

            @Override
            public float getVolume(int n) throws RemoteException {
                // getVolume(0) sends index 24 with the int 0 and reads back one float.
                Parcel reply = call(24, n);
                float result = reply.readFloat();
                reply.recycle();
                return result;
            }

            @Override
            public void setVolume(int n, float v) throws RemoteException {
                // n and v are boxed to Integer and Float, which call writes with writeInt and
                // writeFloat.
                call(25, n, v).recycle();
            }
        }
    }
}
