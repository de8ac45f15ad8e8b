// Stand-in for the ad SDK's ad timing record (timing.AdTimer).
package timing

class AdTimer {
    var impressionTime = 0L
}
