/*
 * Phases of the home panel, passed to SpecialHomeView.setHomeState.
 */
package anda.travel.passenger.module.home;

/**
 * 首页状态：首页、确认下单、等待应答
 */
public enum HomeState {
    HOME, CONFIRM, WAITING
}
