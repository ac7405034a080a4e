/*
 * An empty class in the compat.present package, with no members.
 */
package foo.starred.klassgraph.mixins.compat.present

class BMixin
