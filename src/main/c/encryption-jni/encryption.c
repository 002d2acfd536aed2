/*
 * encryption-jni: the auth key that HttpRequestParamsSign.getSign puts into every request's
 * signature (com.brararen.idream.encryption.EncryptionJni.getAuthKey).
 *
 * The key is not kept in the code: it is the system property idream.authkey, read at each call
 * (e.g. -Didream.authkey=... on the command line), and empty when it is unset.
 */
#include <jni.h>

#define AUTH_KEY_PROPERTY "idream.authkey"

JNIEXPORT jstring JNICALL
Java_com_brararen_idream_encryption_EncryptionJni_getAuthKey(JNIEnv *env, jclass cls, jobject context)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring name = (*env)->NewStringUTF(env, AUTH_KEY_PROPERTY);
    jstring empty = (*env)->NewStringUTF(env, "");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, name, empty);
}
