package foo.starred.kbus.base

/**
 * A base interface for any objects that can be observed for changes and bound to a kbus node for improved performance.
 */
interface IReactiveProperty<T> {

    /**
     * The current value of the property.
     */
    val value: T

    /**
     * Add an observer on this property, executed whenever its value changes.
     * @param[callback] The callback to be invoked on a property's value change.
     * @return The property that was observed.
     */
    fun observe(callback: (T) -> Unit): IReactiveProperty<T>
}
