package ai.vertex

/** One part of a [Content]: text, an image, inline data or a function call. */
public interface Part
