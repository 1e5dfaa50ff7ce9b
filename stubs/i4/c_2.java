// Stand-in for the event actor type (obfuscated i4.c_2) that event.Registrar registers per event class: the type only.
package i4;

public interface c_2<T> {
}
