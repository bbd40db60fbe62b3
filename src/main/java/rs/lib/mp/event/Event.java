/*
 * Event type with no payload; signals dispatch fresh instances only to announce that something
 * happened.
 */
package rs.lib.mp.event;

public class Event {
}
