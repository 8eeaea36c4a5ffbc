/*
 * Holds, as plain int fields, the working words that the rounds of a bitsliced circuit read and
 * overwrite. A BitwiseOperation's process changes these words in place, so one round's writes are
 * the next round's inputs, and the order in which rounds run decides the result. There is no
 * constructor, so every word starts at zero. The fields are package-private, so only code in the
 * unnamed package can read or write them.
 */
package unnamed;

/**
 * The words of a bitsliced circuit that its rounds read and update in place.
 */
final class BitsliceState {
    /**
     * Each field is a 32-bit Java int. Bitwise operations act on all 32 bit positions at once, and
     * additions or shifts wrap or drop bits at 32 rather than growing.
     */
    int A, B, C, D, F, G, H, I, J, K, L, M;
    int N, O, P, Q, S, T, V, W, X, Y, a, aA;
    int aB, aC, aD, aE, aG, aH, aI, aJ, aK, aL, aN, aO;
    int aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, aa;
    int ab, ac, ae, af, ag, ah, ai, aj, ak, al, am, an;
    int ao, ap, aq, ar, as, at, au, av, aw, ax, ay, az;
    int b, bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK;
    int bL, bM, bN, bO, bP, bQ, bR, bT, bU, bV, bW, bX;
    int bY, bZ, ba, bb, bc, bd, be, bg, bh, bi, bj, bk;
    int bl, bm, bn, bo, bp, bq, br, bs, bt, bu, bv, bw;
    int bx, by, bz, c, cb, cc, cd, ce, cf, cg, ch, ci;
    int d, e, f, g, h, i, j, k, l, n, o, p;
    /**
     * A word that a round reads before any earlier round has written it holds zero, the Java
     * default for an int field.
     */
    int q, r, s, slice0, slice1, slice2, slice3, slice4, slice5, slice6, slice7, slice8;
    int slice9, slice10, slice11, slice12, slice13, slice14, slice15, slice16, slice17, slice18, slice19, slice20;
    int slice22, slice23, slice25, slice26, slice27, slice28, slice29, slice30, slice31, slice32, slice33, slice34;
    int slice35, slice36, slice37, slice38, slice39, slice40, slice41, slice43, slice45, slice46, slice47, slice48;
    int slice49, slice50, slice51, slice52, slice53, slice54, slice55, slice56, slice57, slice58, slice59, slice60;
    int slice61, slice62, slice63, slice64, slice65, slice66, slice67, slice68, slice69, slice70, slice71, slice72;
    int slice73, slice74, slice75, slice76, slice77, slice78, slice79, slice80, slice81, slice82, slice85, slice86;
    int slice87, slice88, slice89, slice91, slice92, slice93, slice94, slice95, slice96, slice97, slice98, slice99;
    int slice100, slice101, slice102, slice103, slice104, slice105, slice106, slice107, slice108, slice110, slice111, slice112;
    int slice113, slice114, slice115, slice116, slice118, slice119, slice120, slice121, slice122, slice123, slice124, slice125;
    int slice126, slice127, slice128, slice129, slice130, slice131, slice132, slice133, slice134, slice135, slice136, slice137;
    int slice138, slice139, slice140, slice141, slice142, slice143, slice144, slice145, slice146, slice147, slice149, slice150;
    int slice151, slice152, slice153, slice154, slice155, slice157, slice158, slice159, slice160, slice161, slice162, slice163;
    /**
     * The fields are neither final nor volatile and no method locks them, so a single instance
     * must not be run by two threads at once without outside locking.
     */
    int slice164, t, u, v, w, w1, w2, w3, w4, w5, w6, w7;
    int w8, w9, w10, w11, w12, w13, w14, w15, w16, w17, w18, w19;
    int w20, w21, w22, w23, w24, w25, w26, w27, w28, w29, w30, w31;
    int w32, w33, w34, w35, w36, w37, w38, w39, w40, w41, w42, w43;
    int w44, w45, w46, w47, w48, w49, w50, w51, w52, w53, w54, w55;
    int w56, w57, w58, w59, w60, w61, w62, w63, w64, w65, w66, w67;
    int w68, w69, w70, w71, w72, w73, w74, w75, w76, w77, w78, w79;
    int w80, w81, w82, w83, w84, w85, w86, w87, w88, w89, w90, w91;
    int w92, w93, w94, w95, w96, w97, w98, w99, w100, w101, w102, w103;
    int w104, w105, w106, w107, w108, w109, w110, w111, w112, w113, w114, w115;
    int w116, w117, w118, w119, w120, w121, w122, w123, w124, w125, w126, w127;
    int w128, w129, w130, w131, w132, w133, w134, w135, w136, w137, w138, w139;
    int w140, w141, w142, w143, w144, w145, w146, w147, w148, w149, w150, w151;
    /**
     * Because every round works in place, running the same rounds again on one instance starts
     * from the previous run's words, not from zero.
     */
    int w152, w153, w154, w155, w156, w157, w158, w159, w160, wA, wAA, wAB;
    int wAC, wAD, wAE, wAF, wAH, wAI, wAJ, wAK, wAL, wAM, wAN, wAO;
    int wAP, wAQ, wAR, wAS, wAT, wAU, wAV, wAW, wAX, wAY, wAZ, wAa;
    int wAb, wAc, wAd, wAe, wAf, wAg, wAh, wAi, wAj, wAk, wAl, wAm;
    int wAn, wAo, wAp, wAq, wAr, wAs, wAt, wAu, wAv, wAw, wAx, wAy;
    int wAz, wB, wBA, wBB, wBC, wBD, wBE, wBG, wBH, wBI, wBJ, wBK;
    int wBL, wBM, wBN, wBO, wBP, wBQ, wBR, wBS, wBT, wBU, wBV, wBW;
    int wBX, wBY, wBZ, wBa, wBb, wBc, wBd, wBe, wBf, wBg, wBh, wBi;
    int wBj, wBk, wBl, wBm, wBn, wBo, wBp, wBq, wBr, wBs, wBu, wBv;
    int wBw, wBx, wBy, wBz, wCA, wCB, wCC, wCD, wCE, wCF, wCG, wCa;
    int wCb, wCc, wCd, wCe, wCf, wCg, wCh, wCi, wCj, wCk, wCl, wCm;
    int wCn, wCo, wCp, wCq, wCr, wCs, wCt, wCu, wCv, wCw, wCx, wCy;
    int wCz, wD, wE, wF, wG, wH, wI, wJ, wK, wL, wM, wN;
    int wO, wP, wQ, wR, wS, wT, wU, wV, wW, wY, wZ, wa;
    int wb, wc, wd, we, wg, wh, wi, wj, wk, wl, wm, wn;
    int wo, wp, wq, wr, ws, wt, wv, ww, wx, wy, wz, x;
    /**
     * The class is final and declares no methods, so every change to these words comes from the
     * rounds that use it.
     */
    int y, z;
}
