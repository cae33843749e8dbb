/*
 * Declares an empty class with no fields or methods, so any meaning it has comes from its type
 * alone.
 */
package com.ralmeto.medc.locationupdate.events;

public class ServiceRestartEvent {
}
