/*
 * Declares an empty class that shares its simple name with the one in the events package, yet is a
 * distinct type.
 */
package com.ralmeto.medc.locationupdate.helper.events;

public class ServiceRestartEvent {
}
