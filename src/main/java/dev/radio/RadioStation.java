/*
 * Immutable value holding a station's stream URL, display title and name.
 */
package dev.radio;

public record RadioStation(String url, String title, String name) {}
