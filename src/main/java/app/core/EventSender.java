package app.core;

/**
 * Sends one analytics event to one provider without waiting. Failures are only logged and are
 * never rethrown to dispatchToProviders.
 */
final class EventSender extends LambdaBase implements Callback2 {

    final AnalyticsEvent event;

    EventSender(AnalyticsEvent event) {
        super(1);
        this.event = event;
    }

    @Override
    public final Object invoke(Object obj) {
        CrmProvider crmProvider = (CrmProvider) obj;
        Preconditions.checkNotNullParameter(crmProvider, "$receiver");
        String message = "Sending event with action: '" + event.getAction() + "' and params: " + event.getParams() + " to " + crmProvider;
        Logger.forTag("CrmManager").info(message);
        Completable sending = crmProvider.sendEvent(event);
        TaskScheduler scheduler = RxSchedulers.background();
        NullChecks.requireNonNull(scheduler, "scheduler is null");
        // The send runs on the background scheduler, so invoke returns before delivery.
        Completable subscribeOn = new SubscribeOnCompletable(sending, scheduler);
        RxFunction hook = RxHooks.onCompletableAssembly;
        (hook != null ? (Completable) RxHooks.apply(hook, subscribeOn) : subscribeOn).subscribe((CompleteAction) EventSentAction.INSTANCE, (ValueConsumer) new EventErrorLogger(this, crmProvider));
        return Unit.INSTANCE;
    }
}
