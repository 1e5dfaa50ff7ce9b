package event;

import androidx.annotation.NonNull;

/**
 * Возвращает T, т.е. можно реализовать паттерн "similar to fluent-api", например, так:
 * registrar.register(class1, actor1).register(class2, actor2)
 *
 * @param <T> class-successor of class implementation
 */
public interface Registrar<T extends Registrar<T>> {
    /**
     * Returning T lets chained calls keep the concrete registrar type without casts.
     */
    @NonNull
    <U> T register(@NonNull Class<U> eventClass, @NonNull Actor<? super U> actor);
}
