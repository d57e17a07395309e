/* Stand-in for the time of day of the sun view's library, which isn't here. */
package oOOoou15foOOooucb5u15f.oOOoou15foOOooucb5u15f.oOooOu119oOooOu1051u119.oOooou11aoOooou44eu11a

class u808cu7ded(val hour: Int, val minute: Int) {
    override fun toString() = "%02d:%02d".format(hour, minute)
}
