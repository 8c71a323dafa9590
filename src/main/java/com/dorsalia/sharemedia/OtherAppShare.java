/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.dorsalia.sharemedia;

public class OtherAppShare {
}
