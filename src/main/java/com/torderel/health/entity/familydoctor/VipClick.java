package com.torderel.health.entity.familydoctor;

/**
 * What a service opens: type "chat", "call" (target is the phone number) or another page.
 */
public class VipClick {

    private String type;
    private String target;

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

}
