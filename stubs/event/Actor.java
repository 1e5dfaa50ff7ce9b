// Stand-in for the event actor type (obfuscated i4.c_2) that event.Registrar registers per event class: the type only.
package event;

public interface Actor<T> {
}
