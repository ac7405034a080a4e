package foo.starred.parallax.core.data.base

/**
 * Marker interface for Parallax data that can be extracted.
 */
interface IParallaxExtractable
