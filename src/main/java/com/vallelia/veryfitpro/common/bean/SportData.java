package com.vallelia.veryfitpro.common.bean;

/**
 * A sport session's summary as the timeline helpers take it.
 */
public class SportData {
}
