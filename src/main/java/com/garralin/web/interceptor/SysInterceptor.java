/*
 * Copies the access_token header into a request attribute of the same name and never blocks the
 * request. When the header is absent, setAttribute receives null, which removes the attribute
 * under the servlet rules.
 */
package com.garralin.web.interceptor;

import static com.garralin.web.constant.AuthContext.AUTH_HEADER_NAME;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

@Component
public class SysInterceptor implements HandlerInterceptor {

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        String authHeader = request.getHeader(AUTH_HEADER_NAME);
        request.setAttribute(AUTH_HEADER_NAME, authHeader);

        return true;
    }
}
