// Stand-in for the tracking library, which no registry serves: X only declares a field of this type.
package trck.connect2media;

public class Tracker {
}
