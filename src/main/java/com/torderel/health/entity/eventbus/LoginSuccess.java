package com.torderel.health.entity.eventbus;

/**
 * 登录成功
 **/
public class LoginSuccess {
}
