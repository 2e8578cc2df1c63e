package com.jh.jhwebview.userlogin.event;

/**
 * Posted on logout: the open web pages close.
 */
public class CloseEvent {
}
