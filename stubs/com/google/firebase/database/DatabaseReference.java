// Stand-in for Firebase Database's DatabaseReference: the type of an unused field of VC_SplashActivity.
package com.google.firebase.database;

public class DatabaseReference {
}
