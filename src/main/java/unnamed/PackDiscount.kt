package unnamed

/** The lifetime pack offered at a discount for a short time. */
data class PackDiscount(val id: String, val discount: String, val price: String, val priceDiscount: String)
