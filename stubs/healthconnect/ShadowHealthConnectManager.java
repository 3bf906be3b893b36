// A stand-in for Android's Health Connect service, part of the phone's system, which Robolectric
// (the app's host here) doesn't publish (stubs/, README). A Robolectric shadow of
// android.health.connect.HealthConnectManager (SDK 34 and up): aggregate() answers with the steps
// recorded by recordSteps. install() publishes the "healthconnect" service, so that connect-client
// finds Health Connect available and runs against this shadow. Tests and the start command only.
package healthconnect;

import android.content.Context;
import android.content.pm.PackageManager;
import android.health.connect.AggregateRecordsRequest;
import android.health.connect.AggregateRecordsResponse;
import android.health.connect.AggregateResult;
import android.health.connect.HealthConnectException;
import android.health.connect.HealthConnectManager;
import android.health.connect.HealthPermissions;
import android.health.connect.TimeInstantRangeFilter;
import android.health.connect.aidl.IHealthConnectService;
import android.health.connect.datatypes.AggregationType;
import android.os.OutcomeReceiver;
import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowServiceManager;

@Implements(value = HealthConnectManager.class, minSdk = 34)
public class ShadowHealthConnectManager {
    /** The recorded steps, each with the time they were walked. */
    private static final List<Map.Entry<Instant, Long>> steps = new CopyOnWriteArrayList<>();

    /** Publishes the "healthconnect" system service. */
    public static void install() {
        ShadowServiceManager.addBinderService(Context.HEALTHCONNECT_SERVICE, IHealthConnectService.class,
                new IHealthConnectService.Default());
    }

    /** Records [count] steps walked now. */
    public static void recordSteps(long count) {
        steps.add(Map.entry(Instant.now(), count));
    }

    /** The sum of the steps in the request's time range, for each aggregation type asked. */
    @Implementation
    protected <T> void aggregate(AggregateRecordsRequest<T> request, Executor executor,
            OutcomeReceiver<AggregateRecordsResponse<T>, HealthConnectException> callback) {
        if (RuntimeEnvironment.getApplication().checkSelfPermission(HealthPermissions.READ_STEPS)
                != PackageManager.PERMISSION_GRANTED) {
            executor.execute(() -> callback.onError(new HealthConnectException(
                    HealthConnectException.ERROR_SECURITY, HealthPermissions.READ_STEPS + " not granted")));
            return;
        }
        TimeInstantRangeFilter range = (TimeInstantRangeFilter) request.getTimeRangeFilter();
        long sum = 0;
        for (Map.Entry<Instant, Long> walked : steps) {
            if (!walked.getKey().isBefore(range.getStartTime()) && walked.getKey().isBefore(range.getEndTime())) {
                sum += walked.getValue();
            }
        }
        Map<Integer, AggregateResult<?>> results = new HashMap<>();
        for (AggregationType<T> type : request.getAggregationTypes()) {
            results.put(type.getAggregationTypeIdentifier(), new AggregateResult<>(sum).setDataOrigins(List.of()));
        }
        AggregateRecordsResponse<T> response = new AggregateRecordsResponse<>(results);
        executor.execute(() -> callback.onResult(response));
    }

    @Resetter
    public static void reset() {
        steps.clear();
    }
}
