/*
 * One shared empty Optional, returned by FormattedText visitors that want the walk to go on.
 */
package foo.starred.kontext.api.text.replacer

import java.util.Optional

val EMPTY_OPTIONAL: Optional<Unit> = Optional.empty()
