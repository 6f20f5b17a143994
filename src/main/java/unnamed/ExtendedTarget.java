package unnamed;

public class ExtendedTarget extends BaseTarget {
}
