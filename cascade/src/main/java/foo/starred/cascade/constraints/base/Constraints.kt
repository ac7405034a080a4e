/*
 * How an element finds its place and size. Both are asked on every layout, with the parent already
 * laid out; positions are absolute, in the screen's virtual resolution.
 */
package foo.starred.cascade.constraints.base

import foo.starred.cascade.primitives.base.impl.IPrimitiveElement

interface IPositionConstraint {
    fun x(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>): Float
    fun y(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>): Float
}

interface ISizeConstraint {
    fun width(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>): Float
    fun height(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>): Float
}
