package com.torderel.health.entity.eventbus;

/**
 * description: Life页面刷新
 **/
public class LifeRefresh {
}
