/*
 * Holds the user type string for students, "Student".
 */
package com.evlevan.login;

public interface UserType {
    String STUDENT = "Student";
}
