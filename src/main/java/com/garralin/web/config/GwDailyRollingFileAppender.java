/*
 * Daily rolling log4j appender that logs only events whose priority equals its threshold, and
 * drops more severe ones.
 */
package com.garralin.web.config;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Priority;

/**
 * 自定义日志appender
 */
public class GwDailyRollingFileAppender extends DailyRollingFileAppender {
	@Override
	public boolean isAsSevereAsThreshold(Priority priority) {
		return this.getThreshold().equals(priority);
	}
}
