/*
 * An empty class in the compat.absent package, with no members.
 */
package foo.starred.klassgraph.mixins.compat.absent

class CMixin
