package ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a method that updates a view from a bean's new value.
 */
@Target(ElementType.METHOD)
public @interface BeanUpdateEvent {
}
