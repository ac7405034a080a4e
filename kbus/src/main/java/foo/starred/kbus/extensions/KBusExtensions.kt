/*
 * The on functions build a node for the reified event class and register it immediately. runWhen
 * adds a reactive condition unless the node is overridden or its event class implements
 * KBusUnconditionalTrait, and in those cases it returns the node unchanged. override clears the
 * conditions and marks the node, so later runWhen calls are ignored, and the no-argument form also
 * registers it.
 */
package foo.starred.kbus.extensions

import foo.starred.kbus.base.IReactiveProperty
import foo.starred.kbus.data.event.base.KBusEvent
import foo.starred.kbus.data.event.traits.KBusUnconditionalTrait
import foo.starred.kbus.data.node.KBusNode
import foo.starred.kbus.impl.KBus

/**
 * Subscribe to an event on a specified bus.
 * @param[priority] The priority at which this event sits. Lower priorities first.
 * @param[bus] The bus to subscribe the event on.
 * @param[handler] Handler to execute whenever the event's posted.
 * @return The KBusNode that represents the subscription.
 */
inline fun <reified T : KBusEvent> on(priority: Int = 0, bus: KBus, noinline handler: (T) -> Unit) =
    KBusNode(
        T::class.java,
        handler,
        priority,
        bus
    ).apply { register() }

/**
 * Subscribe to an event on the KBus instance.
 * @param[priority] The priority at which this event sits. Lower priorities first.
 * @param[handler] Handler to execute whenever the event's posted.
 * @return The KBusNode that represents the subscription.
 */
inline fun <reified T : KBusEvent> KBus.on(priority: Int = 0, noinline handler: (T) -> Unit) =
    KBusNode(
        T::class.java,
        handler,
        priority,
        this
    ).apply { register() }

/**
 * Makes the KBusNode instance conditional.
 * @param[condition] Condition to check.
 * @return This node.
 */
fun KBusNode<*>.runWhen(condition: IReactiveProperty<Boolean>) = if (!this.overridden && !KBusUnconditionalTrait::class.java.isAssignableFrom(this.klass)) add(this, condition) else this

/**
 * Replaces the node's conditions with the given one, ignoring later conditions.
 */
fun KBusNode<*>.override(condition: IReactiveProperty<Boolean>) = add(apply { overridden = true }.apply { conditions.clear() }, condition)

/**
 * Assigns the node to execute on every event post.
 */
fun KBusNode<*>.override() = this.apply { overridden = true }.apply { conditions.clear() }.apply { register() }

/**
 * The condition is observed so that each change re-runs evaluate, and evaluate also runs
 * immediately, so a false condition unregisters a node that on already registered. Observers left
 * from cleared conditions still call evaluate, which then checks only the current list.
 */
private fun add(node: KBusNode<*>, condition: IReactiveProperty<Boolean>) = node.apply { conditions.add(condition) }.apply { condition.observe { evaluate() } }.apply { evaluate() }
