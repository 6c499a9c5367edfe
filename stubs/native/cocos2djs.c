/*
 * Stand-in for the Cocos2d-x engine's native library (libcocos2djs). The engine and its script
 * runtime are not rebuilt: this only implements FruitDash's two native methods so that the
 * activity can load "cocos2djs" and talk to the "scripts", whose calls are printed.
 */
#include <jni.h>

/* Prints "evalJS: <script>" through Java's System.out and reports success (1). */
JNIEXPORT jint JNICALL Java_com_dravetia_fruitdash_FruitDash_evalJS(JNIEnv *env, jclass cls, jstring script) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID concat = (*env)->GetMethodID(env, stringClass, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    jobject line = (*env)->CallObjectMethod(env, (*env)->NewStringUTF(env, "evalJS: "), concat, script);
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, line);
    return 1;
}

/* Succeeds once the library is loaded; before that the JVM throws UnsatisfiedLinkError. */
JNIEXPORT jint JNICALL Java_com_dravetia_fruitdash_FruitDash_nativeCheckLib(JNIEnv *env, jclass cls) {
    return 0;
}
