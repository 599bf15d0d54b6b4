#!/usr/bin/env python3
"""Makes the game's placeholder art, sounds and sprite tables (plain Python, no libraries).

Writes, relative to the project root:
  src/main/assets/image.pak          the texture atlases as one pack: int32 BE count N, then N entries
                                     of int32 BE length L + L bytes of PNG. 0-7 = Main.LoadImage data
                                     indexes (slots 0-6, 10), 8 = footer atlas, 9 = ranking atlas
                                     (with Main.BattleResultInfo), 10 = shop atlas
  src/main/assets/texture_info.csv   id,x,y,w,h for every Define.IMG_ID_* 0..770
  src/main/res/drawable/*.png        the images ImageButtons show, the launcher icon
  src/main/res/raw/*.wav             short silent sounds under the raw names R.java declares
Every sprite is one solid shape in a colour of its group (states of a control differ), with its
name written on it where it fits. Run from anywhere: python3 tools/make_placeholders.py
"""
import os
import re
import struct
import zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java/com/veldevo/shougiol')
ASSETS = os.path.join(ROOT, 'src/main/assets')
RES = os.path.join(ROOT, 'src/main/res')

# 5x7 glyphs, one int per row (bit 4 = left column)
GLYPHS = {
    'A': (14, 17, 17, 31, 17, 17, 17), 'B': (30, 17, 17, 30, 17, 17, 30), 'C': (14, 17, 16, 16, 16, 17, 14),
    'D': (30, 17, 17, 17, 17, 17, 30), 'E': (31, 16, 16, 30, 16, 16, 31), 'F': (31, 16, 16, 30, 16, 16, 16),
    'G': (14, 17, 16, 23, 17, 17, 15), 'H': (17, 17, 17, 31, 17, 17, 17), 'I': (14, 4, 4, 4, 4, 4, 14),
    'J': (7, 2, 2, 2, 2, 18, 12), 'K': (17, 18, 20, 24, 20, 18, 17), 'L': (16, 16, 16, 16, 16, 16, 31),
    'M': (17, 27, 21, 21, 17, 17, 17), 'N': (17, 17, 25, 21, 19, 17, 17), 'O': (14, 17, 17, 17, 17, 17, 14),
    'P': (30, 17, 17, 30, 16, 16, 16), 'Q': (14, 17, 17, 17, 21, 18, 13), 'R': (30, 17, 17, 30, 20, 18, 17),
    'S': (15, 16, 16, 14, 1, 1, 30), 'T': (31, 4, 4, 4, 4, 4, 4), 'U': (17, 17, 17, 17, 17, 17, 14),
    'V': (17, 17, 17, 17, 17, 10, 4), 'W': (17, 17, 17, 21, 21, 21, 10), 'X': (17, 17, 10, 4, 10, 17, 17),
    'Y': (17, 17, 10, 4, 4, 4, 4), 'Z': (31, 1, 2, 4, 8, 16, 31), '0': (14, 17, 19, 21, 25, 17, 14),
    '1': (4, 12, 4, 4, 4, 4, 14), '2': (14, 17, 1, 2, 4, 8, 31), '3': (31, 2, 4, 2, 1, 17, 14),
    '4': (2, 6, 10, 18, 31, 2, 2), '5': (31, 16, 30, 1, 1, 17, 14), '6': (6, 8, 16, 30, 17, 17, 14),
    '7': (31, 1, 2, 4, 8, 8, 8), '8': (14, 17, 17, 14, 17, 17, 14), '9': (14, 17, 17, 15, 1, 2, 12),
    '_': (0, 0, 0, 0, 0, 0, 31), '-': (0, 0, 0, 31, 0, 0, 0), '.': (0, 0, 0, 0, 0, 12, 12),
    '/': (1, 1, 2, 4, 8, 16, 16), ':': (0, 12, 12, 0, 12, 12, 0), '+': (0, 4, 4, 31, 4, 4, 0), ' ': (0,) * 7,
}


class Image:
    """An RGBA canvas that writes itself as PNG."""

    def __init__(self, w, h):
        self.w, self.h = w, h
        self.px = bytearray(w * h * 4)

    def fill(self, x, y, w, h, rgb, a=255):
        x0, y0, x1, y1 = max(x, 0), max(y, 0), min(x + w, self.w), min(y + h, self.h)
        if x1 <= x0:
            return
        row = bytes((rgb[0], rgb[1], rgb[2], a)) * (x1 - x0)
        for yy in range(y0, y1):
            o = (yy * self.w + x0) * 4
            self.px[o:o + len(row)] = row

    def frame(self, x, y, w, h, rgb):
        self.fill(x, y, w, 1, rgb)
        self.fill(x, y + h - 1, w, 1, rgb)
        self.fill(x, y, 1, h, rgb)
        self.fill(x + w - 1, y, 1, h, rgb)

    def text(self, x, y, s, rgb, scale=1):
        for ch in s:
            for r, bits in enumerate(GLYPHS.get(ch, GLYPHS[' '])):
                for c in range(5):
                    if bits & (16 >> c):
                        self.fill(x + c * scale, y + r * scale, scale, scale, rgb)
            x += 6 * scale

    def png(self):
        raw = b''.join(b'\0' + bytes(self.px[y * self.w * 4:(y + 1) * self.w * 4]) for y in range(self.h))

        def chunk(t, d):
            return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
        return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', self.w, self.h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def colour(key, state=0):
    """A colour for a group name; state 1 (pushed/second) is lighter, 2 (unable) grey."""
    if state == 2:
        return (128, 128, 128)
    h = zlib.crc32(key.encode()) % 360
    s, v = 0.55, 0.80 if state == 0 else 1.0
    c = v * s
    x = c * (1 - abs((h / 60) % 2 - 1))
    m = v - c
    r, g, b = [(c, x, 0), (x, c, 0), (0, c, x), (0, x, c), (x, 0, c), (c, 0, x)][int(h // 60) % 6]
    return tuple(int((q + m) * 255) for q in (r, g, b))


def ink(rgb):
    return (0, 0, 0) if rgb[0] * 299 + rgb[1] * 587 + rgb[2] * 114 > 128000 else (255, 255, 255)


def sprite(img, x, y, w, h, label, rgb):
    img.fill(x, y, w, h, rgb)
    img.frame(x, y, w, h, tuple(q // 2 for q in rgb))
    if len(label) * 6 + 2 > w:  # a digit (..NUM..d) whose name doesn't fit: the digit
        label = re.sub(r'^.*NUM\D*(\d)$', r'\1', label)
    scale = 2 if len(label) * 12 + 4 <= w and h >= 18 else 1
    n = max(0, min(len(label), (w - 2) // (6 * scale)))
    if n and h >= 7 * scale + 2:
        img.text(x + (w - n * 6 * scale) // 2 + 1, y + (h - 7 * scale) // 2, label[:n], ink(rgb), scale)


# ---- the sprite table (Define.IMG_ID_*) -------------------------------------------------------

def img_ids():
    ids = {}
    for line in open(os.path.join(SRC, 'Define.java'), encoding='utf-8'):
        m = re.search(r'int IMG_ID_(\w+)\s*=\s*(\d+);', line)
        if m:
            ids[int(m.group(2))] = m.group(1)
    return ids


BG = (0, 240, 307, 350, 665, 687)  # full-screen backgrounds, one shared 480x800 place per atlas
SLOT_DATA = {0: 0, 1: 1, 2: 2, 3: 3, 4: 4, 5: 5, 6: 6, 10: 7}
ALL = 'all'


def home(i):
    """The atlas slot a sprite is drawn from (setTexture/image[] at its draw sites), or ALL."""
    if i in (232, 233, 234, 235, 238, 239) or 477 <= i <= 482:
        return ALL
    if i in (650, 651, 652):
        return 3 if i == 652 else 4
    if i == 753:  # the coin item: TaskGame draws it with the pieces' texture
        return 1
    for lo, hi, slot in ((0, 0, 3), (1, 6, 0), (7, 207, 1), (212, 222, 1), (208, 239, 2), (263, 266, 2), (240, 306, 3),
                         (307, 339, 4), (340, 349, 1), (350, 358, 5), (359, 384, 5), (385, 393, 6), (394, 417, 0), (418, 468, 3),
                         (469, 537, 4), (538, 567, 2), (568, 601, 5), (602, 659, 10), (660, 664, 5),
                         (665, 678, 0), (679, 711, 5), (712, 748, 10), (749, 770, 5)):
        if lo <= i <= hi:
            return slot
    return ALL


def size(i, n):
    """Width and height, from how the code places and touches the sprite."""
    rules = (
        (r'KOMA_|SDW0', (46, 50)), (r'BAN$', (480, 560)), (r'YUBI', (48, 48)), (r'(CU|CL|KF|MASS_YELLOW)$', (51, 56)),
        (r'(CD|TIME|PNUM|TRNUM|TB_TURN|RSL_CHG|RMNT|OCPNUM_|OCP_ROOMNUM)\d', (16, 22)), (r'(CDB|TIMEC)$', (16, 22)),
        (r'TRN\d?A?$', (120, 32)), (r'KFC|KF_FWD|KF_RWD', (60, 48)), (r'G[AB]_00', (200, 40)), (r'(TNK|WCH)\d', (40, 40)),
        (r'CNCT\d', (24, 24)), (r'CNCT$', (200, 40)), (r'DMN\d_186', (186, 28)), (r'DMN\d', (120, 28)),
        (r'WINDOW_(TOP|BOTTOM)', (440, 24)), (r'WINDOW_BASE', (440, 520)), (r'WINDOW_FOCUS|CURSOR$', (400, 40)),
        (r'^(CHK|DRW|STM|RSN|TMO|WON|LST|TIE|YTN|WNB|WNW|FOUL|WIN)$', (180, 56)), (r'MMFL', (400, 80)),
        (r'MMFM', (360, 110)), (r'MMFS', (300, 60)), (r'FUKI', (160, 64)), (r'LARW_[LR]', (40, 60)),
        (r'LARW_[UD]', (60, 40)), (r'RKP', (160, 48)), (r'NEWS_BUTTON|AVATAR_BUTTON|PROFILE', (120, 48)),
        (r'MML|MMM', (200, 36)), (r'MKF0', (400, 44)), (r'^KF0', (400, 48)), (r'MKF_SC', (24, 400)),
        (r'KF_PPT|KF_APP|KF_UPL', (60, 40)), (r'MKF_NAME', (200, 40)), (r'RANK(\d\d|_SDW)$', (80, 28)),
        (r'TTI|^TTL\d|TTL_SDW', (120, 32)), (r'TTL_BASE', (400, 80)), (r'TBF|TNF', (400, 64)),
        (r'TB_TTL', (100, 24)), (r'TB_CDICON', (32, 32)), (r'^TB_', (64, 28)),
        (r'NUM_(\d|DOT|PT|RANK)', (20, 28)), (r'NUM_S_|NUM_SLASH', (14, 20)), (r'^VS$', (240, 160)),
        (r'VSBG', (48, 240)), (r'VSE', (240, 120)), (r'COPYRIGHT', (400, 24)), (r'^VER(_A)?$', (60, 20)),
        (r'VER_', (12, 20)), (r'BETA_ATTN', (400, 60)), (r'BTBTN|STTCF_0[01]B?$', (180, 70)),
        (r'BTAGR|BTNAG|CARR|RCD_RNK|TOURYOU|CHK0|RTN0', (160, 56)), (r'TRNG_00', (400, 48)),
        (r'TRNG', (20, 22)), (r'EFF', (48, 48)), (r'BETA_CST', (300, 40)), (r'STTCF_0[01]A', (180, 56)),
        (r'STTCF_\w+A$', (90, 26)), (r'STTCF', (100, 28)), (r'TBLCF_0[01]$', (400, 52)),
        (r'TBLCF_0[01]A', (400, 64)), (r'TBLCF_(8[01]|G[01])', (280, 48)), (r'TBLCF_D', (40, 36)),
        (r'TBLCF_F', (48, 48)), (r'TBLCF', (90, 26)), (r'KFF|KMF|CHAT', (48, 48)), (r'RSL_(SP|AA|RNK)', (180, 48)),
        (r'RSL_NUM', (24, 32)), (r'RSL_CHG', (60, 32)), (r'MESSAGE6', (240, 32)), (r'RCD_TTL', (240, 40)),
        (r'^G0|OPNT|LOAD|BTL_00', (120, 40)), (r'RMNT$', (120, 32)), (r'OCP_ROOM0|ROOMSEL|OCP_SMP', (400, 64)),
        (r'OCP\d', (48, 32)), (r'^ZOOM$', (160, 160)), (r'ZOOM', (200, 60)), (r'MENU_(PROFILE|PLAY|CATALOG|OPTION)', (160, 64)),
        (r'MENU_BUTTON\d\d_96|MENU_BUTTON01_96', (96, 61)), (r'MENU_BUTTON', (120, 61)), (r'MENU_ICON', (84, 61)),
        (r'FONT_SHOSHINNSHA|COIN_SYOJISUU', (120, 32)), (r'^\d+_UNABLE', (80, 48)), (r'GP$|COIN_ICON', (40, 40)),
        (r'TILE', (20, 20)), (r'KEY01', (60, 40)), (r'TOUCHSC', (300, 40)), (r'SOUND$', (300, 60)),
        (r'SNDBTN|SND_O', (120, 56)),
    )
    for pat, wh in rules:
        if re.search(pat, n):
            return wh
    return (160, 44)  # the buttons of the online menus (ONLINEMATCH, SEARCH, ..._PUSHED/_UNABLE)


def state(n):
    if 'UNABLE' in n:
        return 2
    return 1 if re.search(r'PUSHED|_01$|_01A$|_01_B$|02$|_1[a-z]?$', n) else 0


def group(n):
    if n.startswith('KOMA_'):  # the two sides' pieces
        return 'KOMA_GOTE' if n.endswith('_B') else 'KOMA'
    n = re.sub(r'_(PUSHED|UNABLE)$', '', n)
    n = re.sub(r'_B$', 'B', n)
    return re.sub(r'[_\d]+[A-Z]?$', '', n) or n


class Skyline:
    """Bottom-left packing on 8-px columns."""
    def __init__(self, w, h):
        self.w, self.h, self.sky = w, h, [0] * (w // 8)

    def find(self, w, h, waste=False):
        cols = (w + 7) // 8
        best = None
        for c in range(len(self.sky) - cols + 1):
            seg = self.sky[c:c + cols]
            top = max(seg)
            score = (cols * top - sum(seg), top) if waste else (top,)
            if top + h <= self.h and (best is None or score < best[2]):
                best = (c, top, score)
        return best

    def take(self, c, top, w, h):
        for k in range(c, c + (w + 7) // 8):
            self.sky[k] = max(self.sky[k], top + h)


def pack(ids, fixed, key, waste):
    """Places every sprite: ALL ones at the same spot of every atlas, the others in their own."""
    rect = dict(fixed)
    rect.update({i: (0, 0, 480, 800) for i in BG})
    slots_of = {}
    sky = {s: Skyline(1024, 1024) for s in SLOT_DATA}
    for slot, s in sky.items():  # the background place; the board's and the window's
        s.take(0, 0, *{1: (480, 560), 2: (440, 568), 5: (0, 0), 6: (0, 0), 10: (0, 0)}.get(slot, (480, 800)))
    order = sorted((i for i in ids if i not in rect), key=lambda i: (home(i) != ALL, key(size(i, ids[i])), i))
    for i in order:
        w, h = size(i, ids[i])
        slots = list(SLOT_DATA) if home(i) == ALL else [home(i)]
        merged = Skyline(1024, 1024)
        merged.sky = [max(col) for col in zip(*(sky[s].sky for s in slots))]
        spot = merged.find(w, h, waste)
        if spot is None:
            return None
        for s in slots:
            sky[s].take(spot[0], spot[1], w, h)
        rect[i] = (spot[0] * 8, spot[1], w, h)
        slots_of[i] = slots
    return rect, slots_of


def menu_atlases():
    ids = img_ids()
    fixed = {144: (0, 0, 480, 560), 209: (0, 0, 440, 520), 208: (0, 520, 440, 24), 210: (0, 544, 440, 24)}
    for key, waste in ((lambda wh: -wh[1], True), (lambda wh: (-wh[0], -wh[1]), True),
                       (lambda wh: -wh[0] * wh[1], True), (lambda wh: -wh[1], False)):
        packed = pack(ids, fixed, key, waste)
        if packed:
            break
    else:
        raise SystemExit('the sprites do not fit the atlases')
    rect, slots_of = packed
    names = {0: 'TITLE', 1: 'BOARD', 2: 'WINDOW', 3: 'MENU', 4: 'LOBBY', 5: 'EXTRA', 6: 'VS', 10: 'ONLINE'}
    pngs = []
    for slot in SLOT_DATA:
        img = Image(1024, 1024)
        if slot in (0, 3, 4):
            sprite(img, 0, 0, 480, 800, names[slot] + ' BG', colour(names[slot]))
        for i in sorted(ids):
            if i in BG:
                continue
            if i in fixed and slot != (1 if i == 144 else 2):
                continue
            if i not in fixed and slot not in slots_of[i]:
                continue
            x, y, w, h = rect[i]
            if i == 144:  # the board: 9x9 squares of 51x56 with a margin
                sprite(img, x, y, w, h, '', (222, 184, 120))
                for k in range(10):
                    img.fill(x + 10 + k * 51, y + 28, 1, 504, (60, 40, 20))
                    img.fill(x + 10, y + 28 + k * 56, 459, 1, (60, 40, 20))
                continue
            n = ids[i]
            sprite(img, x, y, w, h, n, colour(group(n), state(n)))
        pngs.append(img.png())
    with open(os.path.join(ASSETS, 'texture_info.csv'), 'w') as f:
        for i in range(771):
            x, y, w, h = rect.get(i, (0, 0, 0, 0))  # 714-716, 752 are not named
            f.write('%d,%d,%d,%d,%d\n' % (i, x, y, w, h))
    return pngs


def table_atlas(java, name, side, img=None):
    """An atlas for a Rectangle table written in a view's source (footer, ranking, shop), or onto img."""
    text = open(os.path.join(SRC, java), encoding='utf-8').read()
    names = {int(v): n.replace('ICON_', '') for n, v in re.findall(r'IMG_ID_MENU_(\w+) = (\d+);', text)}
    text = text[text.index(name):]
    img = img or Image(side, side)
    k = 0
    for m in re.finditer(r'new Rectangle\(\s*(\d+)\s*,\s*(\d+)\s*,\s*(\d+)\s*,\s*(\d+)\s*\)[^\n]*', text):
        if m.start() > text.index('};'):
            break
        x, y, w, h = map(int, m.groups())
        label = names.get(k) or re.sub(r'[^A-Z0-9_]', '', m.group(0).split('//')[-1].upper()) if '//' in m.group(0) or k in names else ''
        label = label or str(k)
        label = 'BUY' if '購入ボタン' in m.group(0) else label  # a button needs a word, not its index
        st = 1 if label.startswith('BUTTON01') else state(label)  # the pushed footer button
        sprite(img, x, y, w, h, label, colour(group(label) if k in names else '%s%d' % (name, k // 5), st))
        k += 1
    return img


def button(name, w, h, word, key, st=0):
    img = Image(w, h)
    sprite(img, 0, 0, w, h, word, colour(key, st))
    with open(os.path.join(RES, 'drawable', name + '.png'), 'wb') as f:
        f.write(img.png())


def silent_wav(path, ms=100, rate=8000):
    n = rate * ms // 1000
    with open(path, 'wb') as f:
        f.write(b'RIFF' + struct.pack('<I', 36 + n) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, rate, rate, 1, 8)
                + b'data' + struct.pack('<I', n) + b'\x80' * n)


def main():
    os.makedirs(ASSETS, exist_ok=True)
    os.makedirs(os.path.join(RES, 'drawable'), exist_ok=True)
    os.makedirs(os.path.join(RES, 'raw'), exist_ok=True)
    entries = menu_atlases()
    entries.append(table_atlas('FooterView.java', 'Rectangle[] TextureInfo', 512).png())
    ranking = table_atlas('RankingView.java', 'rankTextureInfo', 1024)
    entries.append(table_atlas('Main.java', 'BattleResultInfo', 1024, ranking).png())  # RankingView's battle results
    entries.append(table_atlas('ShopView.java', 'new Rectangle(276', 1024).png())
    with open(os.path.join(ASSETS, 'image.pak'), 'wb') as f:
        f.write(struct.pack('>i', len(entries)))
        for e in entries:
            f.write(struct.pack('>i', len(e)) + e)
    for name, w, h, word, key, st in (
            ('regist_text_login_docomo', 240, 48, 'LOGIN DOCOMO', 'docomo', 0),
            ('regist_text_login_au', 240, 48, 'LOGIN AU', 'au', 0),
            ('ausmartpass_adv_othello', 120, 120, 'OTHELLO', 'othello', 0),
            ('ausmartpass_adv_nanpure', 120, 120, 'NANPURE', 'nanpure', 0),
            ('ausmartpass_adv_crossword', 120, 120, 'CROSSWORD', 'crossword', 0),
            ('ausmartpass_adv_get', 60, 24, 'GOT', 'get', 1),
            ('icon', 48, 48, 'SHOGI', 'icon', 0),
            ('jump_avatar_image', 240, 120, 'AVATAR EDIT', 'avatar', 0),
            ('regist_banner_docomo', 300, 60, 'DOCOMO', 'docomo', 0),
            ('regist_banner_au', 300, 60, 'AU', 'au', 0),
            ('regist_banner_googlewallet', 300, 60, 'GOOGLE PLAY', 'googlewallet', 0),
            ('regist_imformation', 300, 40, 'INFO', 'info', 0),
            ('regist_close', 120, 40, 'CLOSE', 'close', 0),
            ('yes_button', 120, 48, 'YES', 'yes', 0),
            ('no_button', 120, 48, 'NO', 'no', 0),
            ('item_yes_button', 120, 48, 'USE', 'yes', 1),
            ('item_no_button', 120, 48, 'CANCEL', 'no', 1)):
        button(name, w, h, word, key, st)
    for name in ('drumrole', 'tum', 'barrage', 'charin', 'win', 'lose', 'spin',
                 'battle_bgm', 'main_bgm', 'offline_bgm', 'online_bgm', 'title_bgm', 'titlematch_bgm',
                 'me_draw', 'me_end', 'me_lose', 'me_start', 'me_win', 'me_win_online',
                 'se_corsol', 'se_enter', 'se_key', 'se_koma_1a', 'se_koma_1b', 'se_koma_1c',
                 'se_koma_2a', 'se_koma_2b', 'se_ng'):
        silent_wav(os.path.join(RES, 'raw', name + '.wav'))


if __name__ == '__main__':
    main()
