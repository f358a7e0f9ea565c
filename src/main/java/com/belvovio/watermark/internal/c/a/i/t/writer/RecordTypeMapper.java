/*
 * Maps record classes to handler classes and builds a handler for a given record from its type. A
 * static table of seventy pairs is filled once when the class initializes. createRecord turns the
 * record's type into a key and tests the table. On a hit it creates the paired class through ad.a
 * with an empty argument array; on a miss it returns a new Y. The table is public and mutable, so
 * pairs added by other code later change what createRecord returns from then on.
 */
package com.belvovio.watermark.internal.c.a.i.t.writer;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.B;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.D;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.G;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.I;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.V;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.W;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.X;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Y;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.aA;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.aB;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.aC;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.aD;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.aE;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.aF;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.aG;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.aH;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.aI;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.aa;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.ac;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.af;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.ag;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.ak;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.al;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.am;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.an;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.ap;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.aq;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.ar;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.as;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.au;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.aw;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.ax;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.ay;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.az;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.p;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.u;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.v;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.w;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.y;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.z;
import com.belvovio.watermark.internal.c.a.i.t.handlers.A;
import com.belvovio.watermark.internal.c.a.i.t.handlers.C;
import com.belvovio.watermark.internal.c.a.i.t.handlers.E;
import com.belvovio.watermark.internal.c.a.i.t.handlers.F;
import com.belvovio.watermark.internal.c.a.i.t.handlers.H;
import com.belvovio.watermark.internal.c.a.i.t.handlers.J;
import com.belvovio.watermark.internal.c.a.i.t.handlers.K;
import com.belvovio.watermark.internal.c.a.i.t.handlers.L;
import com.belvovio.watermark.internal.c.a.i.t.handlers.M;
import com.belvovio.watermark.internal.c.a.i.t.handlers.N;
import com.belvovio.watermark.internal.c.a.i.t.handlers.O;
import com.belvovio.watermark.internal.c.a.i.t.handlers.P;
import com.belvovio.watermark.internal.c.a.i.t.handlers.Q;
import com.belvovio.watermark.internal.c.a.i.t.handlers.R;
import com.belvovio.watermark.internal.c.a.i.t.handlers.S;
import com.belvovio.watermark.internal.c.a.i.t.handlers.T;
import com.belvovio.watermark.internal.c.a.i.t.handlers.U;
import com.belvovio.watermark.internal.c.a.i.t.handlers.Z;
import com.belvovio.watermark.internal.c.a.i.t.handlers.ad;
import com.belvovio.watermark.internal.c.a.i.t.handlers.ae;
import com.belvovio.watermark.internal.c.a.i.t.handlers.ah;
import com.belvovio.watermark.internal.c.a.i.t.handlers.ai;
import com.belvovio.watermark.internal.c.a.i.t.handlers.aj;
import com.belvovio.watermark.internal.c.a.i.t.handlers.ao;
import com.belvovio.watermark.internal.c.a.i.t.handlers.at;
import com.belvovio.watermark.internal.c.a.i.t.handlers.av;
import com.belvovio.watermark.internal.c.a.i.t.handlers.k;
import com.belvovio.watermark.internal.c.a.i.t.handlers.q;
import com.belvovio.watermark.internal.c.a.i.t.handlers.r;
import com.belvovio.watermark.internal.c.a.i.t.handlers.s;
import com.belvovio.watermark.internal.c.a.i.t.handlers.t;
import com.belvovio.watermark.internal.c.a.i.t.handlers.x;

/**
 * Holds no instance state: both members are static, so every caller shares one table and one
 * lookup path.
 */
public class RecordTypeMapper {
   /**
    * Keys and values are both ap.U values made by dN.c.l from a Class literal, and createRecord
    * finds an entry only when o.aR yields a key equal to one of these. This field must stay above
    * the static block, because Java runs static initializers in textual order and typeMap would
    * still be null when the first addItem runs.
    */
   public static final com.belvovio.watermark.internal.c.a.i.y.collections.Generic.a<com.belvovio.watermark.internal.c.a.i.t.ap.U, com.belvovio.watermark.internal.c.a.i.t.ap.U> typeMap = new com.belvovio.watermark.internal.c.a.i.y.collections.Generic.a<>();

   // Instantiates the handler mapped to the record's runtime type, or the default handler when none is mapped.
   public static com.belvovio.watermark.internal.c.a.i.t.handlers.e createRecord(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.M record) {
      // The key is computed here and again on the next line, so both calls must give equal keys
      // for get_Item to find the entry that containsKey just found. The match is by equality with
      // the registered keys, so a record type with no entry of its own falls to the default
      // branch.
      if (typeMap.containsKey(com.belvovio.watermark.internal.c.a.i.t.ap.o.aR(record))) {
         // Only one lookup is made. When the paired class is itself a key, as core B, G, I, V, W,
         // X and D are, its own entry is not followed. The empty Object array passes no arguments
         // to ad.a, and nothing is cached here. The cast throws ClassCastException if the created
         // object is not an e.
         return (com.belvovio.watermark.internal.c.a.i.t.handlers.e)com.belvovio.watermark.internal.c.a.i.t.ap.ad.a(typeMap.get_Item(com.belvovio.watermark.internal.c.a.i.t.ap.o.aR(record)),
               new Object[0]);
      } else {
         // Y is the core objects class from the imports, and it is also registered as a key,
         // paired with handlers.o. The fallback does not consult that entry. This line compiles
         // only because Y is a subtype of e.
         return new com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Y();
      }
   }

   static {
      // Runs once, during class initialization, before any createRecord call can read the table.
      // Each of the seventy keys is a different class. Unprefixed names resolve through the
      // imports, so the keys come from two packages, core objects and c.a.i.ff.wmf.objects, and
      // the values come from the handlers package and, in some entries, core objects. Example: a
      // record of type B yields a new at.
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(B.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(at.class));
      // Since every key is distinct, entry order has no effect on lookups, and a new pair can go
      // anywhere in this block.
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(aE.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(T.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(aF.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(U.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(aq.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(F.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(an.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(C.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(au.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(J.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(ay.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(N.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(aA.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(P.class));
      // L is the handlers class here. The fully qualified ff.wmf.objects.L registered further down
      // is a different class with the same short name, and it is paired with handlers.d.
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(aw.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(L.class));
      // The value is handlers.aq, not the core objects aq used as a key two entries earlier.
      // Classes whose short names clash across packages are written in full to keep them apart.
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(y.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.aq.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(p.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(ah.class));
      // Fully qualified keys name classes in c.a.i.ff.wmf.objects, the package of createRecord's
      // parameter type. Here ff.l maps to handlers.ad, which has nothing to do with the ff.ad key
      // paired with r below.
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.l.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(ad.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.m.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(ae.class));
      // Core X is paired with handlers.n, and the same core X is also the value for key aI further
      // down. A record of type aI therefore gets a new X, not an n.
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(X.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.n.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(W.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.m.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(V.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.l.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.L.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.d.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(I.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.c.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(af.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(t.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.ad.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(r.class));
      // Core G maps to handlers.a. Core G is also the value for key ar, and that entry does not
      // chain on to this one.
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(G.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.a.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(ak.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.y.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.r.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(aj.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.n.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.af.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(al.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(A.class));
      // This is the same core Y that createRecord creates as its fallback. A record of type Y gets
      // handlers.o, while an unregistered type gets a Y.
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(Y.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.o.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(as.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(H.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(aB.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(Q.class));
      // The value is core B, the same class as the key of the first entry. A record of type am
      // gets a new B, and createRecord does not go on to make the at that B maps to.
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(am.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.B.class));
      // M is the imported handlers class, distinct from ff.wmf.objects.M, the parameter type of
      // createRecord.
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(ax.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(M.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(aa.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.p.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(w.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(ao.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(v.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.an.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.aj.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(x.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(az.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(O.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(ac.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(q.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(u.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.am.class));
      // ap here is the core objects key. handlers.ap appears only as the value of the last entry,
      // for key ff.x.
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(ap.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(E.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.O.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.g.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.N.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.f.class));
      // Core C is the key and handlers.au the value. The imported handlers C is the value paired
      // with an, earlier in the block.
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.C.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.au.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(ar.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.G.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(aD.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(S.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(aC.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(R.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.P.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.h.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.ah.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.v.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(ag.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.u.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(z.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.ar.class));
      // Core D maps to av. Core D is also the value for key ff.ao near the end, and the two
      // lookups are separate.
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(D.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(av.class));
      // Core E is a key here, while the imported handlers E is the value for key ap.
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.E.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.aw.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.b.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.z.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(aI.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.X.class));
      // The key is core A, not the imported handlers A, which is the value for al.
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.A.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.as.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.at.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.I.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.ae.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(s.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.R.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.j.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.S.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(k.class));
      // Core V is a key earlier, mapped to handlers.l, and it is the value here for aG.
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(aG.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.V.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.H.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.b.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.Q.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.i.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.c.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(Z.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.i.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.ac.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.d.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.aa.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.ao.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.D.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.t.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.al.class));
      // Core W, registered earlier as a key mapped to handlers.m, is the value for aH.
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(aH.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.W.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.o.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.ag.class));
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.q.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(ai.class));
      // The key is ff.av. The imported handlers av is a value, paired with core D.
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.av.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(K.class));
      // Last pair: a record of type ff.x yields a new handlers.ap. A new pair is added the same
      // way as the others, with both classes wrapped by dN.c.l so that its key can equal what o.aR
      // produces.
      typeMap.addItem(com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.x.class),
            com.belvovio.watermark.internal.c.a.i.t.dN.c.l(com.belvovio.watermark.internal.c.a.i.t.handlers.ap.class));
   }
}
