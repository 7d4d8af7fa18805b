// Stand-in for the vendor's Firebase entry point (not served here): the default app holds no
// components, so a component lookup fails.
package com.google.firebase

object Firebase

class FirebaseApp {
    /**
     * Always throws here, where Firebase returns the registered component.
     */
    operator fun <T> get(type: Class<T>): T =
        throw IllegalArgumentException("No component " + type.name + " in the stand-in Firebase app")
}

val Firebase.app: FirebaseApp
    get() = FirebaseApp()
