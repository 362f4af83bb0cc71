// Stand-in: the second short name (p.c.a.a.f) under which RecentViewModel names Checkout's Billing.
// It is the same thing as p.c.a.a.f_2 (the Koin definition hands an f_2 to the view model, which
// hands it on to BaseViewModel as an f_2), so it is an alias of f_2, not a second class.
package p.c.a.a

typealias f = f_2
