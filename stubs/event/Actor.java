// Stand-in for the event actor type that event.Registrar registers per event class: the type only.
package event;

public interface Actor<T> {
}
