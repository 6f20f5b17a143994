/*
 * Static int resource ids. The last one is assigned in a static block, so unlike the first three
 * it is not a compile-time constant and callers do not inline it.
 */
package unnamed;

public final class WorkManagerTestConfig {
   public static final int enable_system_alarm_service_default = 0x7f050006;
   public static final int enable_system_foreground_service_default = 0x7f050007;
   public static final int enable_system_job_service_default = 0x7f050008;
   public static final int workmanager_test_configuration;

   static {
      workmanager_test_configuration = 0x7f05000d;
   }
}
