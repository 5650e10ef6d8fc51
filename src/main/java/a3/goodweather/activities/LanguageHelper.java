/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package a3.goodweather.activities;

public class LanguageHelper {
}
