// Stand-in for Firebase's DatabaseReference (not served here): a type only; nothing calls it.
package com.google.firebase.database;

public class DatabaseReference {
}
