package com.example.administrator.LCyunketang.event;

/**
 * Posted on EventBus when the current package changes.
 */
public class PackageEvent {
}
