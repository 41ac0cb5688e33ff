/*
 * Carries no data; instances differ from other objects only by their class.
 */
package com.torderel.health.entity.eventbus;

public class ShareEvent {

}
