package foo.starred.cascade.constraints.impl.data

/** Where an element sits along one axis of its parent. */
enum class PositionAlignment { START, CENTER, END }

/** Which side of another element an anchored element is placed on. */
enum class PositionAnchor { BELOW, RIGHT }
