package com.dradatro.android.common.sharing;

final class SharingService$2 implements SharingService.LinkShareUrlListener {
   final SharingService sharingService;
   final SharingService.SharingTask sharingTask;

   SharingService$2(SharingService service1, SharingService.SharingTask task) {
      sharingService = service1;
      sharingTask = task;
   }

   @Override
   public final void onUrlReceived(String linkShareUrl) {
      // An empty URL ends the flow here, without a request or a final notification.
      if(!linkShareUrl.isEmpty()) {
         sharingTask.data.extras.put("pictureUrl", linkShareUrl);
         // rounded stops startSharing from fetching the link URL again on the resubmitted pass.
         sharingTask.options.rounded = true;
         sharingService.submitSharingRequest(sharingTask);
      }

   }
}
