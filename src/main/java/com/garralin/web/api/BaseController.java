/*
 * Base class that gives subclasses the active Spring profile, injected into sysModal.
 */
package com.garralin.web.api;

import org.springframework.beans.factory.annotation.Value;

public class BaseController {
    @Value("${spring.profiles.active}")
    protected String sysModal;
}
