package foo.starred.kbus.data.event.traits

/**
 * An unconditional event trait, subscribers with this trait can not be conditionally subscribed to.
 */
interface KBusUnconditionalTrait
