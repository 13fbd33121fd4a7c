package app.core;

/**
 * Sends attributes to one provider without waiting. Failures are only logged and are never
 * rethrown to dispatchToProviders.
 */
final class AttributesSender extends LambdaBase implements Callback2 {

    final CrmAttributes attributes;

    AttributesSender(CrmAttributes attributes) {
        super(1);
        this.attributes = attributes;
    }

    @Override
    public final Object invoke(Object obj) {
        CrmProvider crmProvider = (CrmProvider) obj;
        Preconditions.checkNotNullParameter(crmProvider, "$receiver");
        String message = "Sending " + String.valueOf(attributes) + " to " + crmProvider + ":\n ";
        Logger.forTag("CrmManager").info(message);
        Completable sending = crmProvider.sendAttributes(attributes);
        TaskScheduler scheduler = RxSchedulers.background();
        NullChecks.requireNonNull(scheduler, "scheduler is null");
        // The send runs on the background scheduler, so invoke returns before delivery.
        Completable subscribeOn = new SubscribeOnCompletable(sending, scheduler);
        RxFunction hook = RxHooks.onCompletableAssembly;
        (hook != null ? (Completable) RxHooks.apply(hook, subscribeOn) : subscribeOn).subscribe((CompleteAction) AttributesSentAction.INSTANCE, (ValueConsumer) new AttributesErrorLogger(this, crmProvider));
        return Unit.INSTANCE;
    }
}
