package com.ralvanix.clean.common;

/**
 * Turns the service's feature off and on again.
 */
class SupportServiceStartTask implements Runnable {
    final CleanSupportService service;

    SupportServiceStartTask(CleanSupportService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Off always precedes on, so the final state is enabled.
        this.service.setEnabled(false);
        this.service.setEnabled(true);
    }
}
